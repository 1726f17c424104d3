package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.data.DatabaseHelper;

import java.util.ArrayList;

/**
 * One database query per run(). The result is always posted to the main looper, even when the
 * query fails.
 */
public class DataLoader implements Runnable {
    private final Context context;
    private final Handler handler;
    /**
     * Mode 1, categories, is the default. Modes with no case (0, 5, above 11) deliver an empty
     * list.
     */
    private int mode = 1;
    private int startIndex;

    private String query;
    private ResultListener listener;

    public void setMode(int i) {
        this.mode = i;
    }
    
    public DataLoader(Context context) {
        this.context = context;
        // An activity that implements ResultListener becomes the receiver automatically.
        // setListener replaces it.
        if (context instanceof ResultListener) {
            this.listener = (ResultListener) context;
        }
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void setStartIndex(int i) {
        this.startIndex = i;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
    
    /**
     * Delivery goes through the main looper, so listeners may touch views.
     */
    private void postResult(final ArrayList result) {
        handler.post(() -> deliver(result));
    }

    /**
     * A loader with no listener drops the result without error.
     */
    private void deliver(ArrayList result) {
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
        DatabaseHelper dbHelper = new DatabaseHelper(this.context);
        try {
            try {
                dbHelper.createDatabase();
                dbHelper.openDatabase();
                // startIndex is used by modes 2, 3, 6 and 9; query is used by 7, 8, 9 and 11.
                // Setters must be called before run().
                switch (mode) {
                    case 1:
                        result = dbHelper.getCategories();
                        break;
                    case 2:
                        result = dbHelper.getPhrasesByCategory(startIndex);
                        break;
                    case 3:
                    case 6:
                        result = dbHelper.getQuizPhrases(startIndex);
                        break;
                    case 4:
                        result = dbHelper.getFavorites();
                        break;
                    case 7:
                        result = dbHelper.searchPhrases(query);
                        break;
                    case 8:
                        result = dbHelper.searchWords(query);
                        break;
                    case 9:
                        result = dbHelper.searchInCategory(startIndex, query);
                        break;
                    case 10:
                        result = dbHelper.getAllPhrases();
                        break;
                    case 11:
                        result = dbHelper.getPhrasesByWord(query);
                        break;
                }
            } catch (Exception e10) {
                // A failed query is only logged. The empty list created above is still delivered,
                // so callers cannot tell failure from no rows.
                e10.printStackTrace();
            }
        } finally {
            // The database is closed even after a failure. A close error is logged and does not
            // stop delivery.
            try {
                dbHelper.closeDatabase();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        postResult(result);
    }
}
