package com.seltavia.model.subscribe

/**
 * 签约模板集合
 */

data class SubscribeOptionListData(val subscriptionList: MutableList<SubscribeOption>?) {

}
