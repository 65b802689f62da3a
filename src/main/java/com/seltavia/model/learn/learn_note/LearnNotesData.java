/*
 * Holds the list of LearnNotes entries carried inside a LearnNotesBean response; the list is
 * stored and returned as given, without copying.
 */
package com.seltavia.model.learn.learn_note;

import java.util.List;

public class LearnNotesData {
    private List<LearnNotes> studyNoteList;

    public List<LearnNotes> getStudyNoteList() {
        return studyNoteList;
    }

    public void setStudyNoteList(List<LearnNotes> studyNoteList) {
        this.studyNoteList = studyNoteList;
    }
}
