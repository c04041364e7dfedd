package com.garsavo.germanspeaking.bean;

/**
 * One row of the notice list; id is what NotesInfoActivity asks for.
 */
public class Notes {

    public int id;
    public String title;
    public String created_at;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated_at() {
        return created_at;
    }
}
