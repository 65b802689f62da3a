/*
 * A Consumer whose accept discards every value it receives.
 */
package com.seltavia.net.http;

import io.reactivex.functions.Consumer;

// 空实现的 Consumer
class EmptyConsumer implements Consumer {
    @Override
    public void accept(Object o) {
    }
}
