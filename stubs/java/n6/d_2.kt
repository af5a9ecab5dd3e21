// Stand-in for kotlin-reflect's equality-axioms lambda of DescriptorEquivalenceForOverrides: the two callables compared and allowCopiesFromTheSameDeclaration.
package n6

class d_2(val a: m5.a_2, val b: m5.a_2, val allowSameSource: Boolean)
