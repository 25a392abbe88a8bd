/*
 * Generic one-way conversion with contravariant input and covariant output.
 */
package insect.identification.identifier.identity.domain.mappers

import java.text.ParseException

interface Mapper<out OUT, in IN>{
  @Throws(ParseException::class)
  fun map(input: IN): OUT
}
