/*
 * Routes a chosen path and password by key type. PK_KEY goes to CaRootFragment.loadKeyMaterialFor,
 * and Key_Store_Path loads a key store as the parent CA source. Any other type opens the working
 * key store and fills both alias pickers from its aliases. Errors are shown as toasts.
 */
package app.certgen;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import app.pki.CertificateUtils;

import layout.CaRootFragment;

import main.scheka.ew.certificatgenerator.R;

import util.ProgressUtil;

public class KeyStoreLoadCallback implements KeyStoreCallback {
		public final CaRootFragment fragment;

		public KeyStoreLoadCallback(CaRootFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onResult(String path, String password, KeyType keyType) {
			if (keyType.compareTo(KeyType.PK_KEY) == 0) {
				CaRootFragment.loadKeyMaterialFor(fragment, path, password);
			} else {
				if (keyType.compareTo(KeyType.Key_Store_Path) == 0) {
					try {
						this.fragment.loadedKeyStore = CertificateUtils.loadOrCreateKeyStore(path, password);
						// An empty store counts as unusable: the CA key layout collapses, a hint
						// toast is shown, and the path and password are not kept.
						if (this.fragment.loadedKeyStore.size() == 0) {
							ProgressUtil.collapse(this.fragment.storeCaKeyLayout);
							Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.enter_key_store_entries),
									Toast.LENGTH_LONG).show();
							return;
						}
						// Path and password are kept only once the store holds at least one entry.
						this.fragment.privKeyPassword = password;
						this.fragment.caPathText.setText(path);
						this.fragment.caInfoActionRow.setVisibility(View.VISIBLE);
						this.fragment.keyRootAliasSpinner.setVisibility(View.VISIBLE);
						this.fragment.keyStoreDeleteButton.setVisibility(View.VISIBLE);
						fragment.postUpdate(this.fragment.rootView);
					} catch (Exception e) {
						ProgressUtil.collapse(this.fragment.storeCaKeyLayout);
						this.fragment.caInfoActionRow.setVisibility(View.GONE);
						Toast.makeText(this.fragment.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
				} else {
					try {
						// The working store's path and password are written back into the form, so
						// the generate button's checks find them filled.
						this.fragment.workingKeyStore = CertificateUtils.loadOrCreateKeyStore(path, password);
						this.fragment.keyStorePathText.setText(path);
						this.fragment.keyStorePassText.setText(password);
						ArrayList<String> aliases = Collections.list(fragment.workingKeyStore.aliases());
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.fragment.getContext(),
								android.R.layout.select_dialog_item, aliases);

						this.fragment.keyStoreAliasView.setAdapter(adapter);
						// Both alias views share one adapter, so they offer the same aliases.
						this.fragment.keyStoreCaAliasView.setAdapter(adapter);

						// The CA key storage layout opens only for a child certificate with both
						// parent paths set.
						if (this.fragment.childSwitch.isChecked() && !this.fragment.caPathText.getText().toString().isEmpty() && !this.fragment.caPrivateKeyPathText.getText().toString().isEmpty()) {
							ProgressUtil.expand(this.fragment.storeCaKeyLayout);
						}
						this.fragment.enableStoreChildRow.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						Toast.makeText(this.fragment.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		@Override
		public void onReload() {
		}
	}
