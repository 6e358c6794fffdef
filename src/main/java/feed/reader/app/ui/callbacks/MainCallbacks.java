package feed.reader.app.ui.callbacks;

/**
 * Implemented by the activity that hosts the YouTube tabs.
 */
public interface MainCallbacks {
    /** A tab that was already selected was tapped again; scrollToTop asks for its page's top. */
    void onTabReselected(int position, boolean scrollToTop);
}
