/*
 * Sends requests straight to RewardRequestHandler using the params each client service builds and
 * the callback that client wraps, then checks the parsed replies without any UI. Reply records
 * whichever of onSuccess and onError was called. Tests read it right after handleRequest, so they
 * rely on the handler answering before handleRequest returns. @Before drops the handler singleton
 * so each test gets a new one. The helpers answerIdiom, taskList and claimTask are chained to
 * build up progress and then query it.
 */
package app.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import app.model.IdiomQuestion;
import app.model.IdiomRecord;
import app.model.TaskItem;
import app.model.UserConfig;
import app.reward.server.RewardRequestHandler;
import app.ui.listener.MainTaskHandler;
import app.util.Constants;
import com.story.bbsqgs.R;
import listener.RefreshCallback;
import listener.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class RewardServerTest {

    /**
     * Each call overwrites its own field. A field that was never called stays null, which is how a
     * test tells success from error.
     */
    static class Reply implements ResultCallback {
        Object ok;
        Object err;
        public void onSuccess(Object obj) { ok = obj; }
        public void onError(Object obj) { err = obj; }
    }

    @Before
    public void freshServer() {
        RewardRequestHandler.instance = null;
    }

    /** As AnswerOptionClickListener sends an answer. */
    private Map<?, ?> answerIdiom(String correct) {
        PageSkipManager manager = PageSkipManager.getInstance();
        RequestParams params = manager.buildRequestParams("page/idiom/answer");
        params.addBodyParameter(Constants.PARAM_CORRECT, correct);
        params.addBodyParameter(Constants.PARAM_IDIOM_ID, Long.valueOf(1));
        Reply reply = new Reply();
        // RewardCallback parses the raw reply for PageSkipManager and passes the result to reply;
        // on success that result is the Map returned below.
        RewardRequestHandler.getInstance().handleRequest(params, new RewardCallback(manager, reply));
        return (Map<?, ?>) reply.ok;
    }

    /** As WinCashFragment loads and claims its tasks. */
    private List<TaskItem> taskList() {
        LuckDrawService service = LuckDrawService.getInstance();
        Reply reply = new Reply();
        RewardRequestHandler.getInstance().handleRequest(
                service.buildRequestParams(LuckDrawService.KEY_RECORD_LIST), new LuckInfoCallback(service, reply));
        return (List<TaskItem>) reply.ok;
    }

    /**
     * Returns the first task row (item type 2) of the given type. A missing row fails the test
     * with the type named in the message.
     */
    private TaskItem row(List<TaskItem> rows, int type) {
        for (TaskItem item : rows) {
            if (item.getItemType() == 2 && item.getType() == type) return item;
        }
        throw new AssertionError("no row of type " + type);
    }

    /**
     * Returns the whole Reply so callers can check either ok for a payout or err for a refusal.
     */
    private Reply claimTask(String type) {
        LuckDrawService service = LuckDrawService.getInstance();
        RequestParams params = service.buildRequestParams("page/task/reward");
        params.addBodyParameter(Constants.PARAM_ID, type);
        Reply reply = new Reply();
        RewardRequestHandler.getInstance().handleRequest(params, new RewardMapCallback(service, reply));
        return reply;
    }

    /**
     * Takes the first run of digits that directly precedes the coin word, so a message with 35
     * right before it yields 35. A message without one (including null, which becomes "null")
     * fails the test with the message as its text.
     */
    private long coinsIn(Object message) {
        Matcher m = Pattern.compile("(\\d+)金币").matcher(String.valueOf(message));
        assertTrue(String.valueOf(message), m.find());
        return Long.parseLong(m.group(1));
    }

    @Test
    public void answeringAnIdiomPaysCoinsAndGivesARewardId() {
        long start = RewardRequestHandler.getInstance().goldCoins;
        Map<?, ?> right = answerIdiom("1");
        long paid = coinsIn(right.get("prizeDesc"));
        assertEquals(start + paid, PageSkipManager.getInstance().getCashAmount());
        // Reward ids for answers have six digits; task payouts below have eight.
        assertTrue(String.valueOf(right.get(Constants.KEY_REWARD_ID)).matches("\\d{6}"));

        // A wrong answer still reaches the result dialog, pays nothing and carries no reward id.
        Map<?, ?> wrong = answerIdiom("0");
        assertEquals("答题错误", wrong.get("prizeDesc"));
        assertEquals("", wrong.get(Constants.KEY_REWARD_ID));
        assertEquals(start + paid, PageSkipManager.getInstance().getCashAmount());
    }

    @Test
    public void taskListShowsTodaysProgressAndPaysOnlyAFinishedTask() {
        answerIdiom("1");
        answerIdiom("1");
        // The H5 game reports a minute of play on each tick.
        new MainTaskHandler(null).requestGameTime();
        new MainTaskHandler(null).requestGameTime();
        List<TaskItem> rows = taskList();
        assertEquals(2, row(rows, 0).getProgress());
        TaskItem idiom = row(rows, 1);
        assertEquals(2, idiom.getProgress());
        assertEquals(10, idiom.getTotal());
        // State 0 means unfinished, and in that state a claim is refused with an error and no
        // payout.
        assertEquals(0, idiom.getState());
        assertFalse(RewardManager.getInstance().busy);
        assertEquals("数据异常", claimTask("1").err);

        // The loop adds eight answers to the earlier two, reaching the total of 10, so the row
        // moves to state 2 and the manager reports busy.
        for (int i = 2; i < 10; i++) answerIdiom("1");
        assertEquals(2, row(taskList(), 1).getState());
        assertTrue(RewardManager.getInstance().busy);

        long before = LuckDrawService.getInstance().getCashAmount();
        Map<?, ?> paid = (Map<?, ?>) claimTask("1").ok;
        assertEquals(before + coinsIn(paid.get("prizeDesc")), LuckDrawService.getInstance().getCashAmount());
        assertTrue(String.valueOf(paid.get(Constants.KEY_REWARD_ID)).matches("\\d{8}"));
        // After a paid claim the row moves to state 3, so a finished task pays only once.
        assertEquals(3, row(taskList(), 1).getState());
    }

    @Test
    public void pictureQuestionLoadsAndARightAnswerPays() {
        AnswerService service = AnswerService.getInstance();
        Reply question = new Reply();
        RewardRequestHandler.getInstance().handleRequest(service.buildRequestParams("page/image/idiom"),
                new TaskStatusCallback(service, question));
        IdiomQuestion q = (IdiomQuestion) question.ok;
        // A question carries a four-character idiom and a count of 20 remaining.
        assertEquals(4, q.getIdiom().length());
        assertEquals(20, q.getCount());

        // As PicAnswerItemClickListener sends it.
        long start = RewardRequestHandler.getInstance().goldCoins;
        RequestParams params = service.buildRequestParams(AnswerService.ANSWER_URL);
        params.addBodyParameter(Constants.KEY_ANSWER, q.getIdiom());
        params.addBodyParameter(Constants.KEY_IMAGE_ID, q.getImageId());
        Reply answer = new Reply();
        RewardRequestHandler.getInstance().handleRequest(params, new RewardMoneyCallback(service, answer));
        Map<?, ?> paid = (Map<?, ?>) answer.ok;
        assertEquals(start + coinsIn(paid.get("moneyDesc")), service.getCashAmount());
        assertTrue(String.valueOf(paid.get(Constants.KEY_REWARD_ID)).matches("\\d{6}"));

        Reply next = new Reply();
        RewardRequestHandler.getInstance().handleRequest(service.buildRequestParams("page/image/idiom"),
                new TaskStatusCallback(service, next));
        // A right answer lowers the count to 19, and the next question has a different image.
        assertEquals(19, ((IdiomQuestion) next.ok).getCount());
        assertFalse(q.getImageId().equals(((IdiomQuestion) next.ok).getImageId()));
    }

    @Test
    public void dayLimitAndUnknownPathAreRefused() {
        PageSkipManager manager = PageSkipManager.getInstance();
        // Twenty right answers reach the day's limit. After that, info returns idiom id -1 and
        // skip returns a limit message instead of a new question.
        for (int i = 0; i < 20; i++) answerIdiom("1");

        Reply next = new Reply();
        RewardRequestHandler.getInstance().handleRequest(manager.buildRequestParams("page/idiom/info"),
                new UserProgressCallback(manager, next));
        assertEquals(-1, ((IdiomRecord) next.ok).getIdiomId());
        Reply skip = new Reply();
        RewardRequestHandler.getInstance().handleRequest(manager.buildRequestParams("page/idiom/skip"),
                new MessageCallback(manager, skip));
        assertEquals("今日答题已上限！", skip.ok);

        Reply unknown = new Reply();
        RewardRequestHandler.getInstance().handleRequest(manager.buildRequestParams("page/none"),
                new MessageCallback(manager, unknown));
        // An unknown path is reported through onError as the string 404.
        assertEquals("404", unknown.err);
    }

    @Test
    public void configThenExchangeMovesWholeTenThousandsToCash() {
        Reply config = new Reply();
        ConfigManager.getInstance().fetchConfig(1, config);
        assertEquals(0, ((UserConfig) config.ok).getTimeReward().getType());
        long coins = ConfigManager.getInstance().getCashAmount();
        assertEquals(RewardRequestHandler.getInstance().goldCoins, coins);
        // The game's coin bubble adds what it reports.
        coins += new MainTaskHandler(null).addGoldCoin();
        assertEquals(coins, ConfigManager.getInstance().getCashAmount());

        // As CashExchangePopup sends it.
        RewardManager manager = RewardManager.getInstance();
        Reply exchange = new Reply();
        RewardRequestHandler.getInstance().handleRequest(manager.buildRequestParams(RewardManager.exchangeUrl),
                new CashCallback(manager, exchange));
        assertEquals("兑换完成", exchange.ok);
        // For example, 23456 coins leave 3456, and the notice reads 2.00, formatted as whole units
        // with two zero decimals.
        assertEquals(coins % 10000, manager.getCashAmount());
        assertEquals(String.format("%d.00", coins / 10000), manager.getCashNotice());
    }

    @Test
    public void configThatDoesNotParseIsReportedAsAnError() {
        // getInstance returns this preset instance, so every request in this test gets a reply
        // whose goldCoin is not a number. @Before replaces it again for the next test.
        RewardRequestHandler.instance = new RewardRequestHandler() {
            @Override
            public void handleRequest(RequestParams requestParams, Callback.CommonCallback callback) {
                callback.onSuccess("{\"code\":0,\"data\":{\"goldCoin\":\"many\"}}");
            }
        };
        Reply config = new Reply();
        ConfigManager.getInstance().fetchConfig(1, config);
        assertEquals(x.app().getString(R.string.str_http_err), config.err);
    }

    /**
     * The first listener removes itself while it is being notified. The second is still told
     * exactly once, so notifyListeners must tolerate removal during its loop.
     */
    @Test
    public void aListenerLeavingInItsCallbackLetsTheOthersBeTold() {
        RewardManager manager = RewardManager.getInstance();
        int[] told = new int[2];
        manager.addListener(new RefreshCallback() {
            public void onLoginError(int errorCode) { told[0]++; manager.removeListener(this); }
            public void onLoginChanged(String info) { }
        });
        manager.addListener(new RefreshCallback() {
            public void onLoginError(int errorCode) { told[1]++; }
            public void onLoginChanged(String info) { }
        });
        manager.notifyListeners(1);
        assertEquals(1, told[0]);
        assertEquals(1, told[1]);
    }
}
