// Stand-in for LoadSir's Convertor (not served by any registry here): maps a value of the app's
// to the state callback that shows it.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

public interface Convertor<T> {
    Class<? extends Callback> map(T t);
}
