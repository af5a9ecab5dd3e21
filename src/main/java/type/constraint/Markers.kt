package type.constraint

// Markers a type system hands around; each implementation supplies its own types.

interface c_2

interface d_2

interface e_2

interface f_2

interface h_2

interface i_2

interface j_2

interface k_2

interface l_2

interface m

interface Request
