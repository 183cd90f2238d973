/*
 * Runs Model.refillContacts on an AsyncTask worker thread and, once it returns, the given Runnable
 * on the main thread, so a screen can show a loading state and react when the contacts are ready.
 */
package com.BrameTec.EasyCallLauncher.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.BrameTec.EasyCallLauncher.Model.Model;

/**
 * Reloads the model's contacts from the contacts provider in the background, then runs the
 * handler on the UI thread.
 */
public class ContactsLoadingAsyncTask extends AsyncTask<Void, Void, Void> {

    private Context mContext;
    private Model mModel;
    private Runnable mContactsLoadedHandler;

    public ContactsLoadingAsyncTask(Context context, Model model, Runnable contactsLoadedHandler) {
        mContext = context;
        mModel = model;
        mContactsLoadedHandler = contactsLoadedHandler;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The model is changed off the main thread; the handler runs only after this call has
        // returned.
        mModel.refillContacts(mContext);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        mContactsLoadedHandler.run();
    }
}
