// Stand-in for LoadSir's success state (not served by any registry here): showing it brings
// back the registered target view itself.
package com.kingja.loadsir.callback;

public class SuccessCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }
}
