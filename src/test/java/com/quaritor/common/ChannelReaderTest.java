/*
 * Checks that ChannelReader finds the channel JSON in an APK Signing Block, and that AppUtils
 * falls back to its default channel otherwise. The helpers build a one-entry zip in memory and
 * splice in, just before its central directory, a signing block holding a single id and value.
 * They then fix the end record's offset so the result is still a valid archive.
 */
package com.quaritor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quaritor.common.http.AppUtils;
import com.quaritor.common.http.ChannelInfo;
import com.quaritor.common.http.channel.ChannelReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One stored entry and no archive comment, so the end record is the last 22 bytes.
     */
    private static byte[] zip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /**
     * Puts an APK Signing Block holding one (id, value) pair before the central directory, as a signed
     * APK carries it, and moves the central directory offset in the end record.
     */
    private static byte[] withSigningBlock(byte[] zip, int id, byte[] value) {
        ByteBuffer z = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // This holds only because the archive has no comment; the central directory offset is the
        // 4-byte field 16 bytes into that record.
        int eocd = zip.length - 22;
        int cdOffset = z.getInt(eocd + 16);
        // Counts everything after the leading size field: pair length, id, value, footer size and
        // the 16-byte magic. For the 35-byte JSON that is 71, making a 79-byte block.
        long sizeInFooter = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) sizeInFooter + 8).order(ByteOrder.LITTLE_ENDIAN);
        // Written in little-endian order: size, pair length (id plus value), id, value, the size
        // again, then the magic.
        block.putLong(sizeInFooter).putLong(4 + value.length).putInt(id).put(value).putLong(sizeInFooter)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer apk = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The block goes exactly where the central directory started, pushing the directory and
        // the end record back by the block's length.
        apk.put(zip, 0, cdOffset).put(block.array()).put(zip, cdOffset, zip.length - cdOffset);
        // The end record has moved as well, so the new offset is written at its shifted position.
        apk.putInt(eocd + block.capacity() + 16, cdOffset + block.capacity());
        return apk.array();
    }

    @Test
    public void channelComesFromTheSigningBlock() throws Exception {
        File apk = folder.newFile("signed.apk");
        byte[] json = "{\"channel\":\"huawei\",\"from\":\"store\"}".getBytes(StandardCharsets.UTF_8);
        Files.write(apk.toPath(), withSigningBlock(zip(), 0x71777777, json));
        ChannelInfo info = ChannelReader.get(apk);
        assertEquals("huawei", info.getChannel());
        assertEquals("store", info.getExtraInfo().get("from"));
    }

    @Test
    public void unsignedApkHasNoChannelAndTheAppFallsBack() throws Exception {
        File apk = folder.newFile("plain.apk");
        Files.write(apk.toPath(), zip());
        assertNull(ChannelReader.get(apk));
        File other = folder.newFile("other.apk");
        // A pair under a different id, with an eight-byte value, must also yield no channel.
        Files.write(other.toPath(), withSigningBlock(zip(), 0x7109871a, new byte[8]));
        assertNull(ChannelReader.get(other));
        // For the Robolectric application, AppUtils is expected to return its default channel.
        assertEquals(AppUtils.DEFAULT_CHANNEL, AppUtils.getChannel(RuntimeEnvironment.getApplication()));
    }
}
