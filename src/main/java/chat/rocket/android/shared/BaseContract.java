/*
 * Groups an empty View marker with a Presenter that binds a typed View and later releases.
 */
package chat.rocket.android.shared;

public interface BaseContract {

  interface View {
  }

  interface Presenter<T extends View> {
    void bindView(T view);

    void release();
  }

}
