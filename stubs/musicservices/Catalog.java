/*
 * The music catalog behind MusicServiceServer: artists, albums and tracks read from catalog.json
 * (a class path resource next to this class), with the search, filters and orders the six services
 * answer from.
 */
package musicservices;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Catalog {

    static final class Artist {
        long id;
        String name;
        String country;
        String joindate;
        int popularity;
    }

    static final class Album {
        long id;
        String name;
        long artist_id;
        String company;
        String releasedate;
    }

    static final class Track {
        long id;
        String name;
        long album_id;
        int position;
        int duration;
        List<String> tags;
        int listens_week;
        int downloads_week;
        int listens_total;
        int downloads_total;
    }

    List<Artist> artists;
    List<Album> albums;
    List<Track> tracks;

    static Catalog load() {
        try (Reader in = new InputStreamReader(Catalog.class.getResourceAsStream("catalog.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Catalog.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Artist artist(long id) {
        for (Artist a : artists) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    Album album(long id) {
        for (Album a : albums) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    Track track(long id) {
        for (Track t : tracks) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    Album albumOf(Track t) {
        return album(t.album_id);
    }

    Artist artistOf(Track t) {
        return artist(albumOf(t).artist_id);
    }

    /**
     * Tracks whose title, artist, album or tags hold every word of the keyword (case ignored), in
     * relevance order: more words in the title first, then the more popular. A blank keyword
     * matches nothing.
     */
    List<Track> search(String keyword) {
        final String[] words = words(keyword);
        List<Track> found = new ArrayList<>();
        for (Track t : tracks) {
            if (holds(t.name + " " + artistOf(t).name + " " + albumOf(t).name + " " + String.join(" ", t.tags), words)) {
                found.add(t);
            }
        }
        found.sort(Comparator.comparingInt((Track t) -> titleHits(t, words)).reversed()
                .thenComparing(Comparator.comparingInt(Catalog::popularity).reversed()));
        return found;
    }

    private static int titleHits(Track t, String[] words) {
        int hits = 0;
        for (String w : words) {
            if (t.name.toLowerCase(Locale.ROOT).contains(w)) {
                hits++;
            }
        }
        return hits;
    }

    /**
     * Tracks that carry every tag given (tags separated by blanks or '+', case ignored), in catalog
     * order.
     */
    List<Track> withTags(String tags) {
        List<Track> found = new ArrayList<>();
        for (Track t : tracks) {
            boolean all = true;
            for (String tag : words(tags)) {
                all &= t.tags.contains(tag);
            }
            if (all) {
                found.add(t);
            }
        }
        return found;
    }

    /** Whether the text holds every one of the words (case ignored); always false for no words. */
    static boolean holds(String text, String[] words) {
        String lower = text.toLowerCase(Locale.ROOT);
        boolean all = words.length > 0;
        for (String w : words) {
            all &= lower.contains(w);
        }
        return all;
    }

    static String[] words(String text) {
        String s = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        return s.isEmpty() ? new String[0] : s.split("[\\s+]+");
    }

    /** A track's all-time popularity: its listens and downloads together. */
    static int popularity(Track t) {
        return t.listens_total + t.downloads_total;
    }

    /**
     * The descending track order a Jamendo "order" value names, or null for a value it does not
     * know ("relevance" keeps the order the list already has).
     */
    static Comparator<Track> trackOrder(String order) {
        switch (order) {
            case "relevance":
                return (a, b) -> 0;
            case "popularity_total":
                return Comparator.comparingInt(Catalog::popularity).reversed();
            case "downloads_total":
                return Comparator.comparingInt((Track t) -> t.downloads_total).reversed();
            case "downloads_week":
                return Comparator.comparingInt((Track t) -> t.downloads_week).reversed();
            case "listens_total":
                return Comparator.comparingInt((Track t) -> t.listens_total).reversed();
            case "listens_week":
                return Comparator.comparingInt((Track t) -> t.listens_week).reversed();
            default:
                return null;
        }
    }

    /** The descending artist order a Jamendo "order" value names, or null for a value it does not know. */
    static Comparator<Artist> artistOrder(String order) {
        return order.equals("popularity_total") ? Comparator.comparingInt((Artist a) -> a.popularity).reversed() : null;
    }

    /** One page of a list: at most limit items from offset on. */
    static <T> List<T> page(List<T> list, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + Math.max(limit, 0), list.size())));
    }
}
