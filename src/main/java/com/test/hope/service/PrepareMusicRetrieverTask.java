package com.test.hope.service;

import android.os.AsyncTask;

// PrepareMusicRetrieverTask prepares MusicRetriever in the background.
// We'll get notified using MusicRetrieverPreparedListener, in case we are interested.
public class PrepareMusicRetrieverTask extends AsyncTask<Void,Void,Void> {
    MusicRetriever mRetriever;

    /**
     * Called on the UI thread after the background work finishes.
     */
    public interface MusicRetrieverPreparedListener {
        public void onMusicRetrieverPrepared();
    }
    
    MusicRetrieverPreparedListener mListener;
    
    // this flag indicates if the music retriever 
    // should be prepared in this task, or if it has
    // already been prepared and we just notify about that.
    boolean shouldPrepare = true;    
    
    /**
     * Passing prepare = false skips the query but still notifies the listener.
     */
    public PrepareMusicRetrieverTask(MusicRetriever retriever,MusicRetrieverPreparedListener listener, boolean prepare) {
        mRetriever = retriever;
        mListener = listener;
        shouldPrepare = prepare;
        
    }

    @Override
    protected Void doInBackground(Void... arg0) {
    	// Runs on the AsyncTask worker thread, so the slow MediaStore query stays off the UI
    	// thread.
    	if(shouldPrepare){
        mRetriever.prepare();
    	}
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread, and runs whether or not prepare() was executed.
        mListener.onMusicRetrieverPrepared();
    }
}
