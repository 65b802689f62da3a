package com.seltavia.callback.result;

/**
 * startActivityForResult * <br>
 */
public interface ActivityResult {

}
