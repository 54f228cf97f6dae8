/*
 * Help screen whose "see more" text is underlined through an HTML u tag and opens more help
 * through SeeMoreClickListener.
 */
package com.cyveno.photoalbums;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.cyveno.photoalbums.pro.R;

public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		
		TextView seeMoreFld = (TextView)findViewById(R.id.see_more_fld);
		seeMoreFld.setText(Html.fromHtml("<u>" + getString(R.string.see_more) + "</u>"));
		seeMoreFld.setOnClickListener(new SeeMoreClickListener(HelpActivity.this));
	}	
}
