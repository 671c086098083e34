package cz.dorvezo.util;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import cz.dorvezo.ali.AndroidUtil;

/**
 * LiveData whose value may be set, or changed in place, from any thread: observers are always
 * told on the main thread.
 */
public class InternalLiveData<T> extends MutableLiveData<T> {

    public interface OnUpdateCallback<T> {
        void onUpdate(T value);
    }

    public InternalLiveData() {
    }

    public InternalLiveData(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(value);
        } else {
            AndroidUtil.handler.post(() -> super.setValue(value));
        }
    }

    /**
     * Changes the current value in place and tells the observers. Does nothing without a value.
     */
    public void updateValue(OnUpdateCallback<T> callback) {
        synchronized (this) {
            T value = getValue();
            if (value == null) {
                return;
            }
            callback.onUpdate(value);
            setValue(value);
        }
    }
}
