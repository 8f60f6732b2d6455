// Stand-in for the kankan wheel widget's change listener (no published artifact).
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
