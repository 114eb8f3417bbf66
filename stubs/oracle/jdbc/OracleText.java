/*
 * Stand-in for Oracle Text's CONTAINS operator, as the function CONTAINS(text, query) of the
 * stand-in database (OracleDriver): 100 when the text matches the query, 0 when it does not.
 * Words match whole words of the text, whatever their case, and words with no operator between
 * them form a phrase. Operators, from the loosest: OR, AND, NOT ("a NOT b": a without b), NEAR
 * (both in the text). A word may be ?fuzzy (spelled close to it), $stem (same French stem) or
 * !soundex (sounds alike).
 */
package oracle.jdbc;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.language.Soundex;
import org.apache.commons.text.similarity.LevenshteinDistance;
import org.apache.lucene.analysis.fr.FrenchLightStemmer;

public final class OracleText {
    private final List<String> mots = new ArrayList<>();
    private final String[] jetons;
    private int pos;

    private OracleText(String texte, String requete) {
        for (String mot : texte.toLowerCase().split("[^\\p{L}\\p{N}]+"))
            if (!mot.isEmpty()) mots.add(mot);
        jetons = requete.trim().toLowerCase().split("\\s+");
    }

    /**
     * Needs no text index, unlike Oracle Text, where CONTAINS fails on a column that has no
     * CONTEXT index.
     */
    public static int contains(String texte, String requete) {
        // Gives only 100 or 0, unlike Oracle Text, where CONTAINS scores a match's relevance
        // anywhere from 0 to 100.
        return texte != null && requete != null && new OracleText(texte, requete).ou() ? 100 : 0;
    }

    // Each side is always read, so that the operators after it are reached.
    private boolean ou() {
        boolean r = et();
        while (lit("or")) r |= et();
        return r;
    }

    private boolean et() {
        boolean r = non();
        while (lit("and")) r &= non();
        return r;
    }

    private boolean non() {
        boolean r = pres();
        while (lit("not")) r &= !pres();
        return r;
    }

    private boolean pres() {
        boolean r = phrase();
        while (lit("near")) r &= phrase();
        return r;
    }

    private boolean lit(String operateur) {
        if (pos < jetons.length && jetons[pos].equals(operateur)) {
            pos++;
            return true;
        }
        return false;
    }

    /** The words up to the next operator, which must stand one after the other in the text. */
    private boolean phrase() {
        int debut = pos;
        while (pos < jetons.length && !jetons[pos].matches("or|and|not|near")) pos++;
        for (int i = 0; debut < pos && i + pos - debut <= mots.size(); i++) {
            int k = 0;
            while (k < pos - debut && egal(jetons[debut + k], mots.get(i + k))) k++;
            if (k == pos - debut) return true;
        }
        return false;
    }

    private static boolean egal(String terme, String mot) {
        String t = terme.substring(1);
        switch (terme.charAt(0)) {
            case '?': return new LevenshteinDistance(t.length() / 3).apply(t, mot) >= 0;
            case '$': return racine(t).equals(racine(mot));
            case '!': return new Soundex().soundex(lettres(t)).equals(new Soundex().soundex(lettres(mot)));
            default: return terme.equals(mot);
        }
    }

    private static String racine(String mot) {
        char[] c = mot.toCharArray();
        return new String(c, 0, new FrenchLightStemmer().stem(c, c.length));
    }

    /** The letters a to z of the word, accents dropped: the only ones that Soundex codes. */
    private static String lettres(String mot) {
        return Normalizer.normalize(mot, Normalizer.Form.NFD).replaceAll("[^a-z]", "");
    }
}
