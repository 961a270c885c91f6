/*
 * Runs SoLoader's ExtractFromZipSoSource under Robolectric against small zips built on the fly,
 * with the device ABI list fixed before each test. Each entry's body names its ABI, so the
 * contents of an extracted file show which ABI's copy was picked. The tests check which libraries
 * are extracted and from where, when hasLibs reports libraries, and that a file that is not a zip
 * fails only when hasLibs reads it, not when the source is constructed.
 */
package com.facebook.soloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExtractFromZipSoSourceTest {
    /**
     * Matches only .so files directly under lib/<abi>/ and captures ABI and file name:
     * lib/x86_64/liba.so gives x86_64 and liba.so, while lib/liba.so and lib/x86_64/sub/liba.so
     * don't match.
     */
    private static final String PATTERN = "^lib/([^/]+)/([^/]+\\.so)$";

    @Rule public final TemporaryFolder temp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setAbis() {
        // Preference order is arm64-v8a, then x86_64; mips and armeabi are left out, so entries
        // under them count as unsupported.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] {"arm64-v8a", "x86_64"});
    }

    /**
     * Takes alternating entry names and bodies; an odd argument count fails with
     * ArrayIndexOutOfBoundsException on the missing body.
     */
    private File zip(String... namesAndBodies) throws IOException {
        File file = temp.newFile();
        // Closing the stream writes the zip's central directory, so the file is readable only
        // after the try block ends.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndBodies.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndBodies[i]));
                out.write(namesAndBodies[i + 1].getBytes());
            }
        }
        return file;
    }

    @Test
    public void prepareExtractsEachLibraryFromItsPreferredAbi() throws IOException {
        File file = zip("lib/x86_64/liba.so", "a-x86_64", "lib/arm64-v8a/liba.so", "a-arm64",
                "lib/x86_64/libb.so", "b-x86_64", "lib/mips/libc.so", "c-mips");
        ExtractFromZipSoSource source = new ExtractFromZipSoSource(context, "zip-libs", file, PATTERN);
        assertTrue(source.hasLibs());
        assertEquals(file.getCanonicalPath(), source.toString());

        source.prepare(0);

        File dir = UnpackingSoSource.getSoStorePath(context, "zip-libs");
        // liba.so exists under both ABIs and the arm64-v8a body wins, that ABI being listed first;
        // libb.so exists only under x86_64, and libc.so under mips is skipped.
        assertEquals("a-arm64", new String(Files.readAllBytes(new File(dir, "liba.so").toPath())));
        assertEquals("b-x86_64", new String(Files.readAllBytes(new File(dir, "libb.so").toPath())));
        assertFalse(new File(dir, "libc.so").exists());
        // This order matches the ABIs' first appearance in the zip, not the preference order set
        // in setAbis.
        assertArrayEquals(new String[] {"x86_64", "arm64-v8a"}, source.getSoSourceAbis());
    }

    @Test
    public void hasLibsIsFalseWithUnsupportedAbisOnly() throws IOException {
        File file = zip("lib/mips/libc.so", "c-mips", "lib/armeabi/libd.so", "d");
        assertFalse(new ExtractFromZipSoSource(context, "zip-libs", file, PATTERN).hasLibs());
    }

    @Test
    public void hasLibsThrowsOnFileThatIsNotZip() throws IOException {
        File file = temp.newFile();
        Files.write(file.toPath(), "not a zip".getBytes());
        ExtractFromZipSoSource source = new ExtractFromZipSoSource(context, "zip-libs", file, PATTERN);
        // Construction succeeded above; the failure only appears once hasLibs opens the file as a
        // zip.
        assertThrows(IOException.class, source::hasLibs);
    }
}
