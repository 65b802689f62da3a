/*
 * Serializable wrapper around a public list of LocalAnswer entries, whose lookups match by
 * question id.
 */
package com.seltavia.model.homework.resp;

import java.io.Serializable;
import java.util.List;

public class LocalAnswerData implements Serializable {
    public List<LocalAnswer> answers;
}
