/*
 * Each node is built bottom-up: the constructor receives finished children, places them relative
 * to itself, and combines their sizes and their complete and correct flags. The same tree is then
 * drawn by zeichen, turned into LaTeX by toLatex and evaluated by wert, which maps each node kind
 * to a Value operation. rechnen runs wert on the root and records the value or the error code.
 */
import java.awt.Graphics;
import java.awt.Point;
import java.math.BigInteger;

/**
 * Ein Term: die Wurzel jeder Eingabe ohne '=' und jeder Knoten darin. art: 'z' Zahl, 'b'
 * Buchstabe, '(' '[' '{' Klammer (text: die schliessende, leer solange offen), 'n' Minus am
 * Anfang, '+' '-' '*' ':' '=', ' ' Produkt ohne Zeichen, '/' Bruch, '^' Potenz, '#' gemischte Zahl.
 */
public class Term extends TE {

    char art;
    String text = "";
    Term a, b;

    Term() {
    }

    /** Legt den Knoten aus seinen fertigen Kindern an und setzt deren Lage. */
    Term(char art, String text, Term a, Term b) {
        this.art = art;
        this.text = text;
        this.a = a;
        this.b = b;
        int h = fmC.getAscent();
        // Two extra pixels above leave room for the period's overline.
        oben = h + (text.indexOf(';') >= 0 ? 2 : 0);
        unten = fmC.getDescent();
        // w is the width of text without ';', for example the closing bracket; a leaf ends here
        // with this width.
        int w = breite = text.replace(";", "").length() * SIZEX;
        if (a == null) return;
        // Fraction: the numerator sits above and the denominator below the fraction line at a
        // third of the ascent, both centred. b is null for a mixed number's missing denominator.
        if (art == '/') {
            breite = Math.max(a.breite, b == null ? 0 : b.breite);
            a.dx = (breite - a.breite) / 2;
            a.dy = -h / 3 - 2 - a.unten;
            if (b != null) {
                b.dx = (breite - b.breite) / 2;
                b.dy = -h / 3 + 2 + b.oben;
            }
        } else if (art == '^') {
            b.dx = a.breite;
            b.dy = h / 2 - a.oben;
            breite = a.breite + b.breite;
        } else {
            // Inline layout: prefix, a, middle sign, b, then text. For "(1)": a.dx = SIZEX and
            // breite = SIZEX + a.breite + w.
            String[] s = teile();
            a.dx = s[0].length() * SIZEX;
            breite = a.dx + a.breite + s[1].length() * SIZEX;
            if (b != null) {
                b.dx = breite;
                breite += b.breite;
            }
            breite += w;
        }
        // Children's offsets are relative to this baseline, so a child raised by dy extends oben
        // by -dy.
        for (Term k : new Term[] {a, b}) {
            if (k == null) continue;
            oben = Math.max(oben, k.oben - k.dy);
            unten = Math.max(unten, k.unten + k.dy);
            complete &= k.complete;
            correct &= k.correct;
        }
    }

    /** Die Zeichen vor a und zwischen a und b; die schliessende Klammer steht in text. */
    String[] teile() {
        // Brackets and the leading minus come before a. '*' becomes a middle dot, and + - : = are
        // written between a and b. ' ' and the remaining kinds use no sign.
        if ("([{".indexOf(art) >= 0) return new String[] {"" + art, ""};
        if (art == 'n') return new String[] {"-", ""};
        return new String[] {"", art == '*' ? "\u00b7" : "+-:=".indexOf(art) >= 0 ? "" + art : ""};
    }

    public Point getCursorPosition() {
        return cursor(0, 0);
    }

    /** Hinter dem zuletzt eingegebenen Zeichen; x, y: Ursprung des Elternknotens. */
    Point cursor(int x, int y) {
        x += dx;
        y += dy;
        // The cursor goes into the last child unless this is a leaf or a closed bracket. For "(1+"
        // it ends at the Empty placeholder after '+'.
        Term k = b != null ? b : a;
        if (k == null || !text.isEmpty()) return new Point(x + breite, y);
        return k.cursor(x, y);
    }

    void zeichnen(Graphics g, int x, int y) {
        x += dx;
        y += dy;
        int p = text.indexOf(';'), m = y - fmC.getAscent() / 3;
        String t = text.replace(";", "");
        // text is right-aligned, so a closing bracket ends up after its content.
        Value.text(g, t, x + breite - t.length() * SIZEX, y);
        // p counts the characters before ';', which is also where the period starts once ';' is
        // removed.
        if (p >= 0) g.drawLine(x + p * SIZEX, y - oben + 1, x + breite, y - oben + 1);
        if (a == null) return;
        a.zeichnen(g, x, y);
        if (b != null) b.zeichnen(g, x, y);
        // The fraction line lies a third of the ascent above the baseline, where the constructor
        // placed the numerator and denominator.
        if (art == '/') g.drawLine(x, m, x + breite, m);
        String[] s = teile();
        g.drawString(s[0], x, y);
        g.drawString(s[1], x + a.dx + a.breite, y);
    }

    public String toLatex() {
        // A closing curly bracket must be escaped in LaTeX, and a decimal comma is braced to avoid
        // extra spacing.
        String t = text.equals("}") ? "\\}" : text.replace(",", "{,}");
        int p = t.indexOf(';');
        if (p >= 0) t = t.substring(0, p) + "\\overline{" + t.substring(p + 1) + "}";
        if (a == null) return t;
        if (art == '/') return "\\frac{" + a.toLatex() + "}{" + (b == null ? "" : b.toLatex()) + "}";
        if (art == '^') return "{" + a.toLatex() + "}^{" + b.toLatex() + "}";
        String[] s = teile();
        s[0] = s[0].replace("{", "\\{");
        s[1] = s[1].replace("\u00b7", "\\cdot ");
        return s[0] + a.toLatex() + s[1] + (b == null ? "" : b.toLatex()) + t;
    }

    /** Der Wert des Teilbaums; die Unbekannte steht bei der Probe fuer Equation.ersatz. */
    Value wert() {
        switch (art) {
            case 'z': return zahl(text);
            case 'b':
                // During Equation's check, the unknown takes the candidate value instead of
                // becoming a polynomial.
                if (text.charAt(0) == Equation.unknown && Equation.ersatz != null) return Equation.ersatz;
                int[] e = new int[26];
                e[text.charAt(0) - 'a'] = 1;
                return new PolVal(BigInteger.ONE, e);
            case 'n': return a.wert().neg();
            // A mixed number is its whole part plus its fraction.
            case '+': case '#': return a.wert().add(b.wert());
            case '-': return a.wert().sub(b.wert());
            case '*': case ' ': return a.wert().mul(b.wert());
            case ':': case '/': return a.wert().div(b.wert());
            case '^': return a.wert().pow(b.wert());
            // Bracket nodes take the value of their content.
            default: return a.wert();
        }
    }

    /** Eine Zahl wie eingegeben: 12, 2,75 oder 0,1;6 mit der Periode hinter ';'. */
    static Value zahl(String s) {
        // Example 0,1;6: the digits "01" give 1/10. The period gives (16-1)/(10·9) = 15/90 = 1/6.
        // Likewise, 2,75 gives 275/100 = 11/4.
        int k = s.indexOf(','), p = s.indexOf(';');
        if (k < 0) return new IntVal(new BigInteger(s));
        String ziffern = s.substring(0, k) + s.substring(k + 1, p < 0 ? s.length() : p);
        BigInteger z = new BigInteger(ziffern), n = BigInteger.TEN.pow(ziffern.length() - k);
        if (p >= 0) {
            z = new BigInteger(ziffern + s.substring(p + 1)).subtract(z);
            n = n.multiply(BigInteger.TEN.pow(s.length() - p - 1).subtract(BigInteger.ONE));
        }
        return new IntVal(z).div(new IntVal(n));
    }

    void rechnen() {
        // An incomplete or incorrect tree keeps runtime 2003 and gets no value.
        if (!complete || !correct) return;
        try {
            value = wert();
            runtime = 2000;
        } catch (ArithmeticException ae) {
            runtime = Integer.parseInt(ae.getMessage());
        }
    }

    public String stringType() {
        // Any other value, such as a reduced QPolVal, is reported as a fraction term.
        return value instanceof IntVal ? "Ganze Zahl" : value instanceof RatVal ? "Bruch"
            : value instanceof PolVal ? "Polynom" : "Bruchterm";
    }
}
