/*
 * Enables the fragment's key store delete button whenever any item in the attached list is
 * clicked; the position and id are ignored.
 */
package app.certgen;

import android.view.View;
import android.widget.AdapterView;

import layout.CaRootFragment;

public class EnableOnItemClickListener implements AdapterView.OnItemClickListener {

		public final CaRootFragment fragment;

		public EnableOnItemClickListener(CaRootFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			this.fragment.keyStoreDeleteButton.setEnabled(true);
		}
	}
