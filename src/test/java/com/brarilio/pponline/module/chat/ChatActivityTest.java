/*
 * Drives the chat screen under Robolectric against the test server, starting ChatActivity with
 * target, name and portrait extras. It sends one text that the sensitive-word check rejects and
 * one that passes, then opens the gift panel and sends the rose. Store balances are read before
 * the gift, so the later checks can require coins down by one, the target's credit up, and the
 * remaining balance shown. Before each test the phone is reset, the server started and permissions
 * granted; afterwards the main looper is drained before the activity is torn down.
 */
package com.brarilio.pponline.module.chat;

import static com.brarilio.pponline.module.nim.module.p2p.PPMessageTest.find;
import static com.brarilio.pponline.module.nim.module.p2p.PPMessageTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The older chat screen, started with the intent its startAction builds (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Kept in a field so tearDown can pause, stop and destroy the activity; it stays null if the
     * test fails before building it, and tearDown skips it then.
     */
    private ActivityController<ChatActivity> screen;

    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    @After
    public void tearDown() {
        // Pending main-looper tasks run first, while the activity is still alive, rather than
        // after it is destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        if (screen != null) screen.pause().stop().destroy();
    }

    @Test
    public void textThroughTheSensitiveWordCheckAndAGiftThroughGiveGift() throws Exception {
        Store store = Phone.server().store();
        // The final assertions expect the rose to cost exactly one coin, so this grant must cover
        // at least that.
        store.grantCoins(100101, 10);
        Phone.storedLogin("13900000001");
        screen = Robolectric.buildActivity(ChatActivity.class, new Intent(Phone.app(), ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_MSG_TARGET, "100001").putExtra(ChatActivity.EXTRA_MSG_NAME, "小鹿")
                .putExtra(ChatActivity.EXTRA_MSG_PORTRAIT, "")).setup();
        ChatActivity chat = screen.get();
        EditText input = chat.findViewById(R.id.act_chat_et_input);
        RecyclerView list = chat.findViewById(R.id.act_chat_irv);
        input.setText("一起赌博");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The rejected text only raises this toast; the check after the second send confirms it
        // never reached the message list.
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("包含敏感字，发送失败"), 8000));
        input.setText("你好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(Phone.waitUntil(() -> shows(chat, "你好"), 8000));
        assertTrue(!shows(chat, "一起赌博"));

        // Captured before the gift so the waits below compare against them: if coins is 10, the
        // store must reach 9 and the screen must show 剩余PP：9.
        int coins = store.coins(100101);
        double points = store.credit(100001);
        RecyclerView gifts = chat.findViewById(R.id.act_chat_irv_gift);
        // The gift list fills asynchronously; clicking before it has items would find no rose.
        assertTrue(Phone.waitUntil(() -> gifts.getAdapter().getItemCount() > 0, 8000));
        chat.findViewById(R.id.act_chat_iv_gift).performClick();
        shows(chat, "");
        // Only child views currently laid out are searched, so the rose must be among the visible
        // gift items.
        for (int i = 0; i < gifts.getChildCount(); i++) {
            if (find(gifts.getChildAt(i), "玫瑰") != null) gifts.getChildAt(i).findViewById(R.id.item_gift_normal_root).performClick();
        }
        // Both must hold in the same poll: coins down by exactly one and credit strictly above the
        // earlier value.
        assertTrue(Phone.waitUntil(() -> store.coins(100101) == coins - 1 && store.credit(100001) > points, 8000));
        assertTrue(Phone.waitUntil(() -> shows(chat, "剩余PP：" + (coins - 1)), 3000));
    }
}
