/*
 * A one-method callback that signals editing has finished.
 */
package apps.funny.face.changer.free;

public interface FinishListener {
    void finishEditing();
}
