package com.seltavia.model.user.sharedcard;

/**
 * Payload of SharedCardBean; no caller reads a field of it.
 */
public class SharedCardDataBean {
}
