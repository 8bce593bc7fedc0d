package com.dordelix.best_learn.util;

import android.os.Environment;

import com.dordelix.best_learn.Constant;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.pojo.MusicMode;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The app's folders on the external storage and the names of the files kept there.
 */
public class FileUtils {

	/**
	 * Read once when the class loads; later changes to the external storage root are not picked
	 * up.
	 */
	private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/xing6688/best_learn/";
	/**
	 * Comes from Constant, so it need not lie under ROOT_PATH like the audio and music folders.
	 */
	public static final String IMGPATH = Constant.IMAGE_PATH;
	public static final String AUDIOPATH = ROOT_PATH + "audio/";
	private static final String MUSICPATH = ROOT_PATH + "music/";
	/** The folder of the users' face pictures on the resource server. */
	private static final String FACE_URL = UrlConstant.domain + "face/";

	private static final String[] IMG_SUFFIXES = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };
	private static final String[] AUDIO_SUFFIXES = { ".mp3", ".amr", ".wav", ".aac", ".m4a", ".ogg" };

	public static boolean isSdcardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void createDirFile(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean isImg(String path) {
		return hasSuffix(path, IMG_SUFFIXES);
	}

	public static boolean isAudio(String path) {
		return hasSuffix(path, AUDIO_SUFFIXES);
	}

	private static boolean hasSuffix(String path, String[] suffixes) {
		if (path == null) {
			return false;
		}
		// Locale.US keeps the lower-casing fixed; under a Turkish locale "I" would not become "i".
		String lower = path.toLowerCase(Locale.US);
		for (String suffix : suffixes) {
			if (lower.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	/** The URL of a user's face picture in a size ("o" the original, "s" the small one). */
	public static String getFaceImageUrl(long uid, String size) {
		// For example, uid 42 and size "s" give FACE_URL + "42_s.jpg".
		return FACE_URL + uid + "_" + size + ".jpg";
	}

	public static String getFaceImageUrl(long uid) {
		return getFaceImageUrl(uid, "s");
	}

	/** Where a user's face picture of a size is kept on the device. */
	public static String getFaceImage(long uid, String size) {
		createDirFile(IMGPATH);
		return IMGPATH + "face_" + uid + "_" + size + ".jpg";
	}

	/** A new local path for a file downloaded from url, in the audio or the picture folder. */
	public static String getRandomFilePath(String url) {
		int dot = url.lastIndexOf('.');
		String suffix = dot > url.lastIndexOf('/') ? url.substring(dot) : "";
		// Does not create the folder, unlike getRandomAmrFilePath.
		return (isAudio(url) ? AUDIOPATH : IMGPATH) + UUID.randomUUID().toString().replace("-", "") + suffix;
	}

	/** A new path for an AMR recording; the audio folder is made if missing. */
	public static String getRandomAmrFilePath() {
		createDirFile(AUDIOPATH);
		return AUDIOPATH + getTimeStampFileName() + ".amr";
	}

	public static String getTimeStampFileName() {
		return DownloadUtils.getTimestampString();
	}

	public static String getMusicPath(String fileName) {
		return MUSICPATH + fileName;
	}

	/** Adds the downloaded music (the .mp3 files of the music folder) to musicModes. */
	public static List<MusicMode> getMusicDirInfors(List<MusicMode> musicModes) {
		// listFiles() gives null when the folder is missing or unreadable; the list then comes
		// back unchanged.
		File[] files = new File(MUSICPATH).listFiles();
		if (files != null) {
			for (File file : files) {
				String name = file.getName();
				if (file.isFile() && name.toLowerCase(Locale.US).endsWith(".mp3")) {
					MusicMode musicMode = new MusicMode();
					// The title is the name without its extension: "Song.MP3" gives "Song".
					musicMode.setMusicTitle(name.substring(0, name.length() - ".mp3".length()));
					musicMode.setUrl(file.getAbsolutePath());
					musicMode.setAbsoluteUrl(file.getAbsolutePath());
					musicModes.add(musicMode);
				}
			}
		}
		// The same list that was passed in, now appended to.
		return musicModes;
	}
}
