package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.velvatix.recruiter.fragments.FolderTagFragment;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;

/**
 * Bulk folder tagging for the artists selected in TalentsList. It shows FolderTagFragment with the
 * extras it was started with ("selectedTag", "show_status") and finishes when the dialog closes:
 * RESULT_OK after a successful action, with "createfolder" when a new folder was made.
 */
public class FolderTagListActivity extends FragmentActivity implements InterFragmentActivity {

	private static final String TAG_FOLDERS = "folder_tag_list";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		FolderTagFragment folderTagFragment;
		if (savedInstanceState == null) {
			folderTagFragment = new FolderTagFragment();
			folderTagFragment.setArguments(getIntent().getExtras());
			folderTagFragment.show(getSupportFragmentManager(), TAG_FOLDERS);
		} else {
			folderTagFragment = (FolderTagFragment) getSupportFragmentManager()
					.findFragmentByTag(TAG_FOLDERS);
		}
		folderTagFragment.setInterFragmentActivity(this);
	}

	/**
	 * Called by FolderTagFragment when it is dismissed. position 0 means nothing was applied, 1 an
	 * applied action and 2 a newly created folder.
	 */
	@Override
	public Object setData(Object data, int position) {
		if (position > 0) {
			Intent result = new Intent();
			if (position == 2) {
				result.putExtra("createfolder", true);
			}
			setResult(RESULT_OK, result);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
		return null;
	}
}
