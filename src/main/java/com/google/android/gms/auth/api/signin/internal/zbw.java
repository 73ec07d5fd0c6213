/*
 * Loader callbacks for SignInHubActivity. Creating the loader builds a zbc from the activity and
 * the clients returned by GoogleApiClient.getAllClients(). When the load finishes, the activity's
 * result is set from SignInHubActivity.zba and zbb, and then the activity finishes.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.common.api.GoogleApiClient;

public final class zbw implements LoaderManager.LoaderCallbacks {
    public final SignInHubActivity zba;

    /**
     * The zbv argument is accepted but not kept.
     */
    public zbw(SignInHubActivity signInHubActivity, zbv zbv) {
        this.zba = signInHubActivity;
    }

    @Override
    public final Loader onCreateLoader(int i, Bundle bundle) {
        return new zbc(this.zba, GoogleApiClient.getAllClients());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        this.zba.setResult(SignInHubActivity.zba(this.zba), SignInHubActivity.zbb(this.zba));
        this.zba.finish();
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
