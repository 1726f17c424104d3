/*
 * Receives DataLoader's result list on the main thread; the element type depends on the mode.
 */
package app.core;

import java.util.ArrayList;

public interface ResultListener {
    void onResults(ArrayList results);
}
