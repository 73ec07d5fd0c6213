// Stand-in server (stubs/server): a small JSON reader and writer on plain JDK, for StubServer.
package backend

/** Parses JSON text into Map / List / String / Double / Boolean / null, and writes them back. */
object Json {
    /**
     * Reads only the first value: in "1 2" the "2" is ignored, while JSON text may hold only one
     * value.
     */
    fun parse(text: String): Any? = Reader(text).run { val v = value(); skip(); v }

    fun write(v: Any?): String = StringBuilder().also { write(v, it) }.toString()

    private fun write(v: Any?, sb: StringBuilder) {
        when (v) {
            null -> sb.append("null")
            is String -> {
                sb.append('"')
                for (c in v) when {
                    c == '"' -> sb.append("\\\"")
                    c == '\\' -> sb.append("\\\\")
                    c == '\n' -> sb.append("\\n")
                    c < ' ' -> sb.append(String.format("\\u%04x", c.code))
                    else -> sb.append(c)
                }
                sb.append('"')
            }
            is Boolean, is Int, is Long -> sb.append(v.toString())
            is Number -> { val d = v.toDouble(); if (d == Math.floor(d) && !d.isInfinite()) sb.append(d.toLong()) else sb.append(d) }
            is Map<*, *> -> {
                sb.append('{')
                var first = true
                for ((k, x) in v) { if (!first) sb.append(','); first = false; write(k.toString(), sb); sb.append(':'); write(x, sb) }
                sb.append('}')
            }
            is Iterable<*> -> {
                sb.append('[')
                var first = true
                for (x in v) { if (!first) sb.append(','); first = false; write(x, sb) }
                sb.append(']')
            }
            else -> write(v.toString(), sb)
        }
    }

    private class Reader(val s: String) {
        var i = 0
        fun skip() { while (i < s.length && s[i].isWhitespace()) i++ }
        fun value(): Any? {
            skip()
            require(i < s.length) { "unexpected end of JSON" }
            // Literals are picked by first letter and skipped by length, unlike strict JSON
            // parsing, which checks every letter.
            return when (val c = s[i]) {
                '{' -> { i++; val m = LinkedHashMap<String, Any?>(); skip()
                    if (s[i] == '}') { i++; return m }
                    while (true) { skip(); val k = value() as String; skip(); require(s[i] == ':'); i++; m[k] = value(); skip()
                        if (s[i] == ',') { i++; continue }; require(s[i] == '}'); i++; return m } }
                '[' -> { i++; val l = ArrayList<Any?>(); skip()
                    if (s[i] == ']') { i++; return l }
                    while (true) { l.add(value()); skip(); if (s[i] == ',') { i++; continue }; require(s[i] == ']'); i++; return l } }
                '"' -> { i++; val sb = StringBuilder()
                    while (s[i] != '"') { if (s[i] == '\\') { i++; when (s[i]) {
                        'n' -> sb.append('\n'); 't' -> sb.append('\t'); 'r' -> sb.append('\r'); 'b' -> sb.append('\b'); 'f' -> sb.append('\u000c')
                        'u' -> { sb.append(s.substring(i + 1, i + 5).toInt(16).toChar()); i += 4 }
                        else -> sb.append(s[i]) } } else sb.append(s[i]); i++ }
                    i++; sb.toString() }
                't' -> { i += 4; true }
                'f' -> { i += 5; false }
                'n' -> { i += 4; null }
                else -> { val st = i; while (i < s.length && (s[i].isDigit() || s[i] in "+-.eE")) i++
                    require(i > st) { "bad JSON at $st: $c" }; s.substring(st, i).toDouble() }
            }
        }
    }
}
