/*
 * Inserts two push messages into the Robolectric app's database through RecordDao and reads them
 * all back. It checks that each row keeps its type, title, time and read flag, and that the insert
 * fills in an id. The second message has a null title, to show that a null column survives the
 * round trip.
 */
package com.pellemex.enterprise.greenDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pellemex.enterprise.util.db.RecordDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages stored the way the push receiver stores them come back with their fields.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMsgDaoTest {

    @Test
    public void storedMessagesAreReadBackWithTheirFields() {
        Context context = RuntimeEnvironment.getApplication();
        PushMsgModel first = new PushMsgModel(null, "1", "Your order is confirmed", "05-20", false);
        RecordDao.insert(context, first);
        RecordDao.insert(context, new PushMsgModel(null, "2", null, "05-21", true));

        // The model was built with a null id, so a non-null id here means the insert wrote the
        // generated key back into the same object.
        assertNotNull(first.getId());
        List<PushMsgModel> rows = RecordDao.queryAll(context);
        assertEquals(2, rows.size());

        // queryAll is expected to return rows in insertion order, so index 0 is the first message.
        PushMsgModel a = rows.get(0);
        assertEquals(first.getId(), a.getId());
        assertEquals("1", a.getType());
        assertEquals("Your order is confirmed", a.getTitle());
        assertEquals("05-20", a.getTime());
        assertFalse(a.isRead());

        PushMsgModel b = rows.get(1);
        // Distinct ids show that each insert got its own key.
        assertNotEquals(a.getId(), b.getId());
        assertEquals("2", b.getType());
        assertNull(b.getTitle());
        assertEquals("05-21", b.getTime());
        assertTrue(b.isRead());
    }
}
