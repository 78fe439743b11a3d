/*
 * Checks the greetings screen reached from a host's mine tab: adding a greeting through
 * InputActivity, the rules of the edit mode's delete, and paging. Robolectric does not pass
 * results between activities by itself, so InputActivity's result is handed back with
 * receiveResult. A deletion is checked both on screen and through the greetings API.
 */
package com.brarilio.pponline.module.mine.greet;

import static com.brarilio.pponline.Phone.shown;
import static com.brarilio.pponline.Phone.shows;
import static com.brarilio.pponline.Phone.toast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.net.RetrofitHelper;

import com.brarilio.pponline.recycler.view.IRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brarilio.pponline.module.mine.setting.SettingTest.openFromMine;
import com.brarilio.pponline.module.mine.info.InputActivity;

@RunWith(RobolectricTestRunner.class)
public class GreetTest {

    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    @Test
    public void hostAddsAGreetingAndDeletesOnlyHerOwn() throws Exception {
        // The preset greeting is already listed before any greeting is added.
        GreetActivity greet = (GreetActivity) openFromMine("13800000002", R.id.frag_mine_rl_greet);
        assertTrue(shows(greet, "你好呀，可以认识一下吗？"));

        greet.findViewById(R.id.act_greet_ll_add).performClick();
        InputActivity input = (InputActivity) Phone.next(3000);
        input.findViewById(R.id.act_input_btn_conform).performClick();
        // Confirming with an empty field only raises this toast.
        assertTrue(toast("请输入打招呼内容"));
        ((EditText) input.findViewById(R.id.act_input_et_signature_desc)).setText("今晚有空聊聊吗");
        input.findViewById(R.id.act_input_btn_conform).performClick();
        assertTrue(input.isFinishing());
        // The input's result code and intent are delivered to the greet screen, which then lists
        // the new greeting.
        shadowOf(greet).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertTrue(shows(greet, "今晚有空聊聊吗"));

        TextView edit = greet.findViewById(R.id.act_greet_tv_edit);
        // The first tap opens edit mode. A second tap with nothing selected gives the choose-one
        // toast instead of deleting anything.
        edit.performClick();
        Phone.waitUntil(() -> true, 0);
        edit.performClick();
        assertTrue(toast("请选择要删除的招呼"));
        // Selecting the preset greeting is refused as a system message.
        row(greet, "你好呀，可以认识一下吗？").findViewById(R.id.item_greet_edit_rb).performClick();
        assertTrue(toast("系统消息，不能删除"));
        // Selecting the account's own greeting and then tapping edit again deletes it.
        row(greet, "今晚有空聊聊吗").findViewById(R.id.item_greet_edit_rb).performClick();
        Phone.waitUntil(() -> true, 0);
        edit.performClick();
        assertTrue(Phone.waitUntil(() -> shown(greet.getWindow().getDecorView(), "今晚有空聊聊吗") == null, 5000));
        assertNotNull(shown(greet.getWindow().getDecorView(), "你好呀，可以认识一下吗？"));
        String token = com.brarilio.pponline.manager.DataCenter.getInstance().getLoginResultBean().user.token;
        // The server's list, turned into JSON, must no longer contain the text, which shows that
        // the deletion reached the server and not just the screen.
        assertFalse(new com.google.gson.Gson().toJson(RetrofitHelper.getApi().apiCallContents(token, 1, 20, 0).blockingFirst()).contains("今晚有空聊聊吗"));
    }

    /** 23 greetings: a page of 20, the last 3 on scrolling, and a refresh starts again from page 1. */
    @Test
    public void greetingsComeTwentyAPageAndRefreshStartsOver() throws Exception {
        String token = Phone.storedLogin("13800000002").user.token;
        // Greetings already there are counted, so the account ends with exactly 23. For example,
        // with 1 present, greetings 1 to 22 are added.
        int have = RetrofitHelper.getApi().apiCallContents(token, 1, 100, 0).blockingFirst().getData().callContents.size();
        for (int i = have; i < 23; i++) RetrofitHelper.getApi().apiAddCallContent(token, "招呼" + i).blockingFirst();
        GreetActivity greet = (GreetActivity) openFromMine("13800000002", R.id.frag_mine_rl_greet);
        IRecyclerView list = greet.findViewById(R.id.act_greet_irv);
        Phone.pagesTwentyThenRefreshStartsOver(list);
    }

    private static View row(Activity a, String text) {
        // The climb goes from the text view up to the nearest ancestor that holds the edit radio
        // button, which is the row. Text outside any row would climb past the root and fail.
        View v = shown(a.getWindow().getDecorView(), text);
        while (v.findViewById(R.id.item_greet_edit_rb) == null) v = (View) v.getParent();
        return v;
    }
}
