/*
 * Shows an about screen with a logo, an underlined website link, the app version and an underlined
 * support address. Each clickable view gets a listener built with this activity. sendFeedbackEmail
 * is offered to those listeners: it opens a mail composer addressed to the support string
 * resource, and a toast reports when no app can take the intent.
 */
package com.cyveno.photoalbums;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveno.photoalbums.pro.R;

public class AboutActivity extends Activity {
    /**
     * Filled in onCreate from the package info, and stays null if that lookup fails.
     */
    String versionName;

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.about_layout);
        super.onCreate(savedInstanceState);
        ImageView logo = (ImageView) findViewById(R.id.aviary_logo);
        logo.setImageResource(R.drawable.aviary_logo_big);
        logo.setOnClickListener(new LogoClickListener(this));
        TextView webAddress = (TextView) findViewById(R.id.web_address_field);
        String website = getString(R.string.website);
        // The underline tag makes the address look like a link, while the click itself is handled
        // by the listener.
        webAddress.setText(Html.fromHtml("<u>" + website + "</u>"));
        webAddress.setOnClickListener(new WebsiteClickListener(this, website));
        TextView version = (TextView) findViewById(R.id.version_field);
        try {
            this.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // The version is appended to whatever text the layout gives this view, after one
            // space, and the label keeps its original text if the lookup throws.
            version.setText(version.getText() + " " + this.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView supportEmail = (TextView) findViewById(R.id.support_email_field);
        String email = getString(R.string.support_email);
        supportEmail.setText(Html.fromHtml("<u>" + email + "</u>"));
        supportEmail.setOnClickListener(new SupportEmailClickListener(this));
    }

    /**
     * Builds a send intent with the given subject and body and a one-entry recipient array taken
     * from the support address resource.
     */
    public final void sendFeedbackEmail(String emailSub, String emailText) {
        Intent sendEmail = new Intent(Intent.ACTION_SEND);
        sendEmail.putExtra(Intent.EXTRA_SUBJECT, emailSub);
        sendEmail.putExtra(Intent.EXTRA_TEXT, emailText);
        sendEmail.setType("plain/text");
        sendEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
        try {
            startActivityForResult(sendEmail, 1244);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Could not launch email composer", Toast.LENGTH_SHORT).show();
        }
    }
}
