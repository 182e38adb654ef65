package app.reward;

import java.util.List;

import app.model.GameEntry;

/**
 * Fixes the superclass type argument to List<GameEntry>.
 */
public class RewardListType extends c.i.a.f0.a_2<List<GameEntry>> {
    public RewardListType(GameListManager manager) {
    }
}
