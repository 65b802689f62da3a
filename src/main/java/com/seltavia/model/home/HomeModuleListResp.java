package com.seltavia.model.home;

/**
 * One module of the old home's financing board; no code reads its fields.
 */
public class HomeModuleListResp {
}
