package io.evrovel.piramitdanismanlik.piramitandroid.network;

import com.orhanobut.wasp.Callback;
import com.orhanobut.wasp.WaspError;

/**
 * A wasp Callback whose onError is handed on to onTmError.
 */
public abstract class BaseCallBack<T> implements Callback<T> {

    @Override
    public void onError(WaspError error) {
        onTmError(error);
    }

    public abstract void onTmError(WaspError error);
}
