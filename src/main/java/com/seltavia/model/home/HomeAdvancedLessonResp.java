package com.seltavia.model.home;

/**
 * The advanced or beginner lesson block of the old home data; no code reads its fields.
 */
public class HomeAdvancedLessonResp {
}
