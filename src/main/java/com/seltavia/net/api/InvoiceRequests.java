/*
 * Sends invoice requests: listing invoice orders and invoice history, submitting an invoice and
 * resending an invoice email. Each companion method builds a LinkedHashMap body, which keeps keys
 * in insertion order. It posts that body as JSON through the shared HttpClient, with the caller's
 * request tag and a fixed path, and hands the result to the given callback. The two list calls
 * send an empty body.
 */
package com.seltavia.net.api;

import com.seltavia.model.invoice.CreateInvoiceItem;
import com.seltavia.model.invoice.InvoiceOrderBean;
import com.seltavia.model.user.invoicehistory.InvoiceHistoryListBean;
import com.seltavia.net.http.HttpClient;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class InvoiceRequests {

    public static final class InvoiceRequestsCompanion {
        private InvoiceRequestsCompanion() {
        }

        /**
         * Sends an empty body; both the tag and the result callback must be non-null.
         */
        public final void fetchInvoiceOrders(String requestTag, BaseResultCallback<InvoiceOrderBean> result) {
            Intrinsics.checkNotNullParameter(requestTag, "tag");
            Intrinsics.checkNotNullParameter(result, "result");
            Map map = new LinkedHashMap();
            HttpClient.getInstance().postJsonModel(requestTag, "Invoice/Order/List", map, result);
        }

        /**
         * Works like fetchInvoiceOrders, but only the tag is checked before posting.
         */
        public final void fetchInvoiceHistory(String requestTag, BaseResultCallback<InvoiceHistoryListBean> callback) {
            Intrinsics.checkNotNullParameter(requestTag, "tag");
            Map map = new LinkedHashMap();
            HttpClient.getInstance().postJsonModel(requestTag, "Invoice/History/List", map, callback);
        }

        /**
         * All ten data arguments must be non-null. They go into the body under keys named after
         * the parameters, in parameter order, with invoiceItems added as a list value for
         * HttpClient to serialise.
         */
        public final void submitInvoice(String requestTag, String invoiceTitle, String taxNo, String buyerType, ArrayList<CreateInvoiceItem> invoiceItems, String email, String address, String telPhone, String openingBank, String bankNumber, BaseResultCallback<BaseModel> callback) {
            Intrinsics.checkNotNullParameter(requestTag, "tag");
            Intrinsics.checkNotNullParameter(invoiceTitle, "invoiceTitle");
            Intrinsics.checkNotNullParameter(taxNo, "taxNo");
            Intrinsics.checkNotNullParameter(buyerType, "buyerType");
            Intrinsics.checkNotNullParameter(invoiceItems, "invoiceItems");
            Intrinsics.checkNotNullParameter(email, "email");
            Intrinsics.checkNotNullParameter(address, "address");
            Intrinsics.checkNotNullParameter(telPhone, "telPhone");
            Intrinsics.checkNotNullParameter(openingBank, "openingBank");
            Intrinsics.checkNotNullParameter(bankNumber, "bankNumber");
            Map map = new LinkedHashMap();
            map.put("invoiceTitle", invoiceTitle);
            map.put("taxNo", taxNo);
            map.put("buyerType", buyerType);
            map.put("invoiceItems", invoiceItems);
            map.put("email", email);
            map.put("address", address);
            map.put("telPhone", telPhone);
            map.put("openingBank", openingBank);
            map.put("bankNumber", bankNumber);
            HttpClient.getInstance().postJsonModel(requestTag, "Invoice/Submit", map, callback);
        }

        /**
         * Sends only the target address and invoice number; all four arguments must be non-null.
         */
        public final void resendInvoiceEmail(String requestTag, String email, String invoiceNo, BaseResultCallback<BaseModel> result) {
            Intrinsics.checkNotNullParameter(requestTag, "tag");
            Intrinsics.checkNotNullParameter(email, "email");
            Intrinsics.checkNotNullParameter(invoiceNo, "invoiceNo");
            Intrinsics.checkNotNullParameter(result, "result");
            Map map = new LinkedHashMap();
            map.put("email", email);
            map.put("invoiceNo", invoiceNo);
            HttpClient.getInstance().postJsonModel(requestTag, "Invoice/Email/Resend", map, result);
        }
    }

    /**
     * The single entry point for these calls; the companion's private constructor prevents other
     * instances.
     */
    public static final InvoiceRequestsCompanion Companion = new InvoiceRequestsCompanion();

}
