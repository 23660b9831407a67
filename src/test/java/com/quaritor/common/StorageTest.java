/*
 * Checks two storage helpers under Robolectric: XmlDB's typed save and get calls, including object
 * storage and the defaults for missing keys, and UserCenter's login state and token as a user and
 * token are saved and then cleared.
 */
package com.quaritor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quaritor.common.model.UserBean;
import com.quaritor.common.utils.UserCenter;
import com.quaritor.common.utils.XmlDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void xmlDbRoundTripsValuesAndObjects() {
        XmlDB.saveString("s", "v");
        XmlDB.saveInt("i", 7);
        XmlDB.saveBoolean("b", true);
        // The object goes in as a UserBean parsed from JSON and is read back by class below.
        XmlDB.saveObject("o", new Gson().fromJson("{\"name\":\"n\"}", UserBean.class));
        assertEquals("v", XmlDB.getString("s", ""));
        assertEquals(7, XmlDB.getInt("i", 0));
        assertTrue(XmlDB.getBoolean("b", false));
        assertEquals("n", XmlDB.getObject("o", UserBean.class).getName());
        // A key that was never saved gives null, not an empty object.
        assertNull(XmlDB.getObject("missing", UserBean.class));
        XmlDB.removeKey("s");
        // After removeKey the getter falls back to the default it is passed.
        assertEquals("d", XmlDB.getString("s", "d"));
    }

    @Test
    public void userCenterFollowsTheStoredUser() {
        UserCenter center = UserCenter.getInstance();
        // The test expects an empty store: no user means not logged in, and a missing token reads
        // as an empty string.
        assertFalse(center.isLogin());
        assertEquals("", center.getCurrentToken());
        center.saveCurrentToken("t1");
        center.saveCurrentUser(new Gson().fromJson("{\"name\":\"n\"}", UserBean.class));
        assertTrue(center.isLogin());
        assertEquals("t1", center.getCurrentToken());
        // Both user and token are cleared; the checks after expect the same state as before any
        // save.
        center.loseEfficacyCurrentUser();
        center.loseEfficacyCurrentToken();
        assertFalse(center.isLogin());
        assertEquals("", center.getCurrentToken());
    }
}
