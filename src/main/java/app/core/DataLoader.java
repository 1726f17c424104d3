/*
 * Loads one kind of database list as a Runnable and hands it to a listener on the main thread.
 * Callers set mode, id and query as needed, then run it. loadData opens the database, picks a
 * DatabaseHelper query by mode, closes the database and posts the result through a main-looper
 * Handler. Failures are printed and an empty list is posted instead.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.data.DatabaseHelper;

import java.util.ArrayList;

public class DataLoader implements Runnable {
    private final Context context;
    private final Handler handler;
    /**
     * Defaults to 1, the category list; a mode with no case, such as 5, posts an empty list.
     */
    private int mode = 1;
    private int id;

    private String query;
    private ResultListener listener;

    public void setMode(int mode) {
        this.mode = mode;
    }
    
    public DataLoader(Context context) {
        this.context = context;
        // A context that is itself a ResultListener becomes the default listener; setListener
        // replaces it.
        if (context instanceof ResultListener) {
            this.listener = (ResultListener) context;
        }
        // Bound to the main looper, so deliver runs on the main thread whatever thread calls run.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
    
    private void postResult(final ArrayList result) {
        handler.post(() -> deliver(result));
    }

    private void deliver(ArrayList result) {
        // With no listener the result is dropped.
        if (listener != null) {
            listener.onResults(result);
        }
    }

    @Override
    public void run() {
        loadData();
    }

    private void loadData() {
        ArrayList result = new ArrayList();
        // A new helper for each run; createDatabase is called before every open.
        DatabaseHelper dbHelper = new DatabaseHelper(this.context);
        try {
            try {
                dbHelper.createDatabase();
                dbHelper.openDatabase();
                // id is used by modes 2, 3, 6 and 9; query is used by 7, 8, 9 and 11.
                // Setters must be called before run().
                switch (mode) {
                    case 1:
                        result = dbHelper.getCategories();
                        break;
                    case 2:
                        result = dbHelper.getSubCategories(id);
                        break;
                    case 3:
                    case 6:
                        result = dbHelper.getQuizPhrases(id);
                        break;
                    case 4:
                        result = dbHelper.getFavorites();
                        break;
                    case 7:
                        result = dbHelper.getPhrasesOfSubCategories(query);
                        break;
                    case 8:
                        result = dbHelper.getExamplesOfWords(query);
                        break;
                    case 9:
                        result = dbHelper.searchInCategory(id, query);
                        break;
                    case 10:
                        result = dbHelper.getTotals();
                        break;
                    case 11:
                        result = dbHelper.getExamplesOfSubCategories(query);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Close runs even when a query throws, and its own failure is only printed, so the
            // result is still posted.
            try {
                dbHelper.closeDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always reached, so the listener hears once per run, with an empty list after any
        // failure.
        postResult(result);
    }
}
