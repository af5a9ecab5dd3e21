// Stand-ins for kotlin-reflect's descriptor markers: a_2 CallableDescriptor, u0_2 SourceElement, g1_2 Visibility.
package m5

interface a_2 : k_2

interface u0_2

interface g1_2
