/*
 * Callback contract for reporting the start, progress, success or failure of an update.
 */
package tc.base.updateapp;

public interface UpdateProgressListener {

    void success();

    void error();

    void start();

    void update(int progress);

}
