package com.seltavia.model.private_school;

/**
 * One entry of the private school home list (PrivateSchoolData). Its callers only hold and count
 * the entries, so it carries no fields of its own.
 */
public class PrivateSchool {
}
