/*
 * Activity that puts a SettingsFragment into its content area.
 */
package com.oblezo.mapping.activities;

import android.app.Activity;
import android.os.Bundle;

import app.map.orientation.SettingsFragment;

/**
 * Settings screen: shows the SettingsFragment, which keeps its values under the "configuration"
 * preferences name.
 */
public class SettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new fragment is added on every onCreate, also after rotation; replace swaps out any
		// fragment already in android.R.id.content, and setContext is chained because it returns
		// the fragment.
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new SettingsFragment().setContext(this))
				.commit();
	}
}
