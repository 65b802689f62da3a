/*
 * Holds a final teacher id initialized to 0 and a name defaulting to ""; neither field has a
 * setter.
 */
package com.seltavia.model.discover;

public final class LiveTeacherModel {


    private final Integer teacherId = 0;
    private String teacherName = "";

public final Integer getTeacherId(){
    return teacherId;
   }
    public final String getTeacherName(){
    return teacherName;
   }
}
