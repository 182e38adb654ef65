/*
 * One stage with id, state, serial string stageSn and the list of AnswerItem entries in it.
 */
package app.model;

import java.util.List;

public class StageInfo {
    public int id;
    public int state;
    public String stageSn;
    public List<AnswerItem> subset;

    public String getStageSn() {
        return stageSn;
    }

    public List<AnswerItem> getSubset(){
        return subset;
    }
}
