/*
 * Serves native libraries packed inside a zip archive. Entry names are matched against a regex,
 * entries for ABIs the device cannot use are dropped, and each library name keeps one entry. The
 * unpacker opens the archive, builds that entry list once and caches it, reports it through
 * getDsos, and streams each entry to a destination through extractDso in unpack. Callers must
 * close the unpacker to release the open ZipFile; hasLibs does so with try-with-resources.
 */
package com.facebook.soloader;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ExtractFromZipSoSource extends UnpackingSoSource {

    protected final File zipFile;
    /**
     * Regex matched against whole entry names; its last two capturing groups must give the ABI and
     * the library name, in that order.
     */
    protected final String entryPattern;

    public ExtractFromZipSoSource(Context context, String name, File zipFile, String entryPattern) {
        super(context, name);
        this.zipFile = zipFile;
        this.entryPattern = entryPattern;
    }

    /**
     * One candidate library from the archive, carrying its entry's CRC as the base Dso's hash
     * string and its ABI score as priority.
     */
    protected static final class ZipSoEntry extends UnpackingSoSource.Dso implements Comparable {
        final int priority;
        final ZipEntry zipEntry;

        ZipSoEntry(String name, ZipEntry zipEntry, int priority) {
            super(name, String.valueOf(zipEntry.getCrc()));
            this.zipEntry = zipEntry;
            this.priority = priority;
        }

        public int compareByName(ZipSoEntry zipSoEntry) {
            return this.name.compareTo(zipSoEntry.name);
        }

        @Override
        public int compareTo(Object obj) {
            // Ordering uses only the name; passing anything that is not a ZipSoEntry throws
            // ClassCastException from the cast.
            return compareByName((ZipSoEntry) obj);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && ZipSoEntry.class == obj.getClass()) {
                ZipSoEntry zipSoEntry = (ZipSoEntry) obj;
                // Equality and hashCode use the zip entry and priority, not the name that
                // compareTo orders by.
                return this.zipEntry.equals(zipSoEntry.zipEntry) && this.priority == zipSoEntry.priority;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return (this.priority * 31) + this.zipEntry.hashCode();
        }
    }

    @Override
    public String getName() {
        return "ExtractFromZipSoSource";
    }

    @Override
    protected UnpackingSoSource.Unpacker makeUnpacker() throws IOException {
        return new ZipUnpacker(this);
    }

    @Override
    public String toString() {
        try {
            return this.zipFile.getCanonicalPath();
        } catch (IOException unused) {
            return this.zipFile.getName();
        }
    }

    protected class ZipUnpacker extends UnpackingSoSource.Unpacker {
        protected ZipSoEntry[] entries;
        private final UnpackingSoSource soSource;
        private final ZipFile zipFile;

        ZipUnpacker(UnpackingSoSource soSource) throws IOException {
            this.zipFile = new ZipFile(ExtractFromZipSoSource.this.zipFile);
            this.soSource = soSource;
        }

        ZipSoEntry[] findEntries() {
            LinkedHashSet<String> abis = new LinkedHashSet<>();
            HashMap<String, ZipSoEntry> entriesByName = new HashMap<>();
            Pattern pattern = Pattern.compile(ExtractFromZipSoSource.this.entryPattern);
            String[] supportedAbis = SysUtil.getSupportedAbis();
            Enumeration<? extends ZipEntry> enumeration = this.zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry entry = enumeration.nextElement();
                Matcher matcher = pattern.matcher(entry.getName());
                if (!matcher.matches()) {
                    continue;
                }
                int groupCount = matcher.groupCount();
                String abi = matcher.group(groupCount - 1);
                String soName = matcher.group(groupCount);
                int abiScore = SysUtil.findAbiScore(supportedAbis, abi);
                // A negative score marks an ABI the device cannot load, and such entries are
                // skipped before anything is recorded.
                if (abiScore < 0) {
                    continue;
                }
                // The ABI is recorded even if this entry later loses to a better one for the same
                // library; the LinkedHashSet keeps first-seen order without duplicates.
                abis.add(abi);
                // keep only the entry whose ABI is preferred most (lowest score)
                ZipSoEntry zipSoEntry = entriesByName.get(soName);
                // Example: if arm64-v8a scores 0 and armeabi-v7a scores 1, libfoo.so from
                // arm64-v8a wins in either archive order, because a later entry replaces only on a
                // strictly lower score; on a tie the first one stays.
                if (zipSoEntry == null || abiScore < zipSoEntry.priority) {
                    entriesByName.put(soName, new ZipSoEntry(soName, entry, abiScore));
                }
            }
            String[] abiArray = abis.toArray(new String[abis.size()]);
            // Reports every usable ABI found in the archive back to the owning source.
            this.soSource.setSoSourceAbis(abiArray);
            ZipSoEntry[] sortedEntries = entriesByName.values().toArray(new ZipSoEntry[entriesByName.size()]);
            Arrays.sort(sortedEntries);
            return sortedEntries;
        }

        ZipSoEntry[] getEntries() {
            if (this.entries == null) {
                this.entries = findEntries();
            }
            return this.entries;
        }

        @Override
        public void close() throws IOException {
            this.zipFile.close();
        }

        @Override
        public final UnpackingSoSource.Dso[] getDsos() {
            return getEntries();
        }

        @Override
        public void unpack(File file) throws IOException {
            ZipSoEntry[] entries = getEntries();
            // One 32 KiB buffer is reused for every entry extracted in this call.
            byte[] buffer = new byte[32768];
            for (ZipSoEntry zipSoEntry : entries) {
                InputStream inputStream = this.zipFile.getInputStream(zipSoEntry.zipEntry);
                try {
                    UnpackingSoSource.InputDso inputDso = new UnpackingSoSource.InputDso(zipSoEntry, inputStream);
                    // the InputDso now owns the stream and closes it
                    inputStream = null;
                    try {
                        extractDso(inputDso, buffer, file);
                    } catch (Throwable th) {
                        // On extraction failure the Dso is still closed, and any close error is
                        // attached as suppressed so the original one propagates.
                        try {
                            inputDso.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    inputDso.close();
                } catch (Throwable th) {
                    // Only non-null when building the InputDso failed, so the stream is closed
                    // here once rather than twice.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    throw th;
                }
            }
        }
    }

    /**
     * Opens a separate unpacker just to scan; as a side effect the scan also sets the source's
     * ABIs.
     */
    public boolean hasLibs() throws IOException {
        try (ZipUnpacker zipUnpacker = new ZipUnpacker(this)) {
            return zipUnpacker.findEntries().length != 0;
        }
    }
}
