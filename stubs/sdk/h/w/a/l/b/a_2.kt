// Stand-in for the image picker library's Glide image engine (h.w.a.l.b.a_2, not served here).
package h.w.a.l.b

class a_2
