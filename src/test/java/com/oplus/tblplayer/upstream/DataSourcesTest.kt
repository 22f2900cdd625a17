/*
 * Checks the media data sources. Reading through the listening factory or the scheme-switching
 * source, file URIs go through a file source and other URIs through a file descriptor source, and
 * both yield the AES/CTR-decrypted media. A listener records each source's transfer. Further tests
 * cover the descriptor source's offset, length and error rules, and that DataSourceInputStream
 * opens and closes its source only once.
 */
package com.oplus.tblplayer.upstream

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.EOFException
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class DataSourcesTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val key = "0123456789abcdef"
    /**
     * Bytes follow i * 7, repeating every 256, so a wrong offset shows as a mismatch.
     */
    private val media = ByteArray(4000) { (it * 7).toByte() }

    /** What the listener heard: per source class, its start and end events and its byte count. */
    private val heard = mutableMapOf<String, MutableList<String>>()
    /**
     * Events are keyed by source class name, showing which upstream served a read.
     */
    private val listener = object : TransferListener {
        private fun hear(source: DataSource, event: String) {
            heard.getOrPut(source.javaClass.simpleName) { mutableListOf() }.add(event)
        }
        override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
        override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) = hear(source, "start")
        override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
            val events = heard.getValue(source.javaClass.simpleName)
            // The first byte count after start opens a running total that later counts add to, so
            // chunked reads of 4000 bytes still appear as "4000".
            if (events.last() == "start") events.add("0")
            events[events.size - 1] = (events.last().toInt() + bytesTransferred).toString()
        }
        override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) = hear(source, "end")
    }

    /** The media, encrypted as the decrypting source expects, after a header of the given size. */
    private fun mediaFile(header: Int): File = folder.newFile().apply {
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(ByteArray(16)))
        // Only the media after the header is encrypted, so a descriptor source offset past the
        // header sees just the ciphertext.
        writeBytes(ByteArray(header) + cipher.doFinal(media))
    }

    private fun descriptor(file: File): FileDescriptor = FileInputStream(file).fd

    private fun readThroughFactory(upstreamFactory: DataSource.Factory, uri: Uri, position: Long): ByteArray {
        val factory = ListeningDataSourceFactory(key, RuntimeEnvironment.getApplication(), listener, upstreamFactory)
        // Length -1 reads to the end; the position counts in media bytes, as the 1001 offset test
        // shows.
        return DataSourceInputStream(factory.createDataSource(), DataSpec(uri, position, -1)).use { it.readBytes() }
    }

    @Test
    fun localFileUrisAreReadThroughTheFileSourceAndDecrypted() {
        val file = mediaFile(0)
        // The fallback descriptor is a blank one, which a file URI should never touch.
        val read = readThroughFactory(FileDescriptorDataSource.createFactory(FileDescriptor(), 0, -1), Uri.fromFile(file), 0)
        assertArrayEquals(media, read)
        val transfer = listOf("start", "4000", "end")
        assertEquals(mapOf("FileDataSource" to transfer), heard)
    }

    @Test
    fun otherUrisAreReadThroughTheDescriptorAtItsOffsetAndDecrypted() {
        val file = mediaFile(50)
        // Offset 50 skips the header, and the length spans exactly the media.
        val upstreamFactory = FileDescriptorDataSource.createFactory(descriptor(file), 50, media.size.toLong())
        val read = readThroughFactory(upstreamFactory, Uri.parse("content://media/7"), 1001)
        assertArrayEquals(media.copyOfRange(1001, media.size), read)
        // From position 1001 of 4000 bytes, 2999 remain to transfer.
        val transfer = listOf("start", "2999", "end")
        assertEquals(mapOf("FileDescriptorDataSource" to transfer), heard)
    }

    @Test
    fun oneSourceSwitchesBetweenFileAndOtherUrisAcrossOpens() {
        val upstream = FileDescriptorDataSource(descriptor(mediaFile(50)), 50, media.size.toLong())
        val source = SchemeSwitchingDataSource(key, RuntimeEnvironment.getApplication(), upstream)
        val file = Uri.fromFile(mediaFile(0))
        // Ending on the file URI again checks that the source switches back after a descriptor
        // read.
        for (uri in listOf(file, Uri.parse("content://media/7"), file)) {
            assertArrayEquals(media, DataSourceInputStream(source, DataSpec(uri, 0, -1)).use { it.readBytes() })
        }
    }

    @Test
    fun descriptorSourceHonoursLengthsAndFailsOnShortOrInvalidDescriptors() {
        val file = folder.newFile().apply { writeBytes(media) }
        val uri = Uri.fromFile(file)
        // Offset 10 and length 20 give a window of bytes 10 to 29; spec position 5 starts at byte
        // 15, leaving 15 bytes.
        val source = FileDescriptorDataSource(descriptor(file), 10, 20)
        source.addTransferListener(listener)
        assertEquals(15, source.open(DataSpec(uri, 5, -1)))
        val buffer = ByteArray(100)
        assertEquals(15, source.read(buffer, 0, 100))
        assertArrayEquals(media.copyOfRange(15, 30), buffer.copyOf(15))
        // -1 marks the window's end, though the file holds more.
        assertEquals(-1, source.read(buffer, 0, 100))
        source.close()
        // The repeat close must add no second end event.
        source.close()
        assertEquals(listOf("start", "15", "end"), heard["FileDescriptorDataSource"])

        val unknownLength = FileDescriptorDataSource(descriptor(file), 3990, -1)
        // With unknown length, open returns -1 and reads run to the file's end: 4000 - 3990 = 10
        // bytes.
        assertEquals(-1, unknownLength.open(DataSpec(uri, 0, -1)))
        assertEquals(10, unknownLength.read(buffer, 0, 100))
        assertEquals(-1, unknownLength.read(buffer, 0, 100))

        // Length 20 from 3990 claims more than the 10 bytes left, so the second read must fail
        // with an EOFException cause.
        val short = FileDescriptorDataSource(descriptor(file), 3990, 20)
        short.open(DataSpec(uri, 0, -1))
        short.read(buffer, 0, 100)
        val eof = assertThrows(FileDescriptorDataSource.FileDescriptorDataSourceException::class.java) { short.read(buffer, 0, 100) }
        assertEquals(EOFException::class.java, eof.cause!!.javaClass)

        assertThrows(FileDescriptorDataSource.FileDescriptorDataSourceException::class.java) {
            // A descriptor tied to no open file fails at open.
            FileDescriptorDataSource(FileDescriptor(), 0, -1).open(DataSpec(uri, 0, -1))
        }
    }

    @Test
    fun streamReadsUnsignedBytesOpensOnceAndClosesOnce() {
        val file = folder.newFile().apply { writeBytes(byteArrayOf(-1, 7)) }
        val source = FileDescriptorDataSource(descriptor(file), 0, -1)
        source.addTransferListener(listener)
        val stream = DataSourceInputStream(source, DataSpec(Uri.fromFile(file), 0, -1))
        // openSource hands back the length open returned, which is unknown here.
        assertEquals(-1, stream.openSource())
        // Bytes come back unsigned, so -1 reads as 255.
        assertEquals(255, stream.read())
        assertEquals(7, stream.read())
        assertEquals(-1, stream.read())
        stream.close()
        stream.close()
        assertEquals(listOf("start", "2", "end"), heard["FileDescriptorDataSource"])
        // Reading after close is rejected.
        assertThrows(IllegalStateException::class.java) { stream.read() }
    }
}
